/*
 * Stand-in for the web client service's custom tab: a left-pane tab whose content is the page at
 * its content URL, read from its <customTab> element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class CustomTabObject extends WebDisplayObject
{
   private final String contentUrl;

   CustomTabObject( Element element )
   {
      super( element );
      contentUrl = attribute( element, "contentUrl" );
   }

   public String getContentUrl()
   {
      return contentUrl;
   }
}

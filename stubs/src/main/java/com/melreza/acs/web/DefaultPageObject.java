/*
 * Stand-in for the web client service's default page: the page a primary tab opens with, and
 * whether the user may close it, read from its <defaultPage> element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class DefaultPageObject extends WebDisplayObject
{
   private final boolean closable;

   DefaultPageObject( Element element )
   {
      super( element );
      closable = "true".equals( attribute( element, "closable" ) );
   }

   public boolean isClosable()
   {
      return closable;
   }
}

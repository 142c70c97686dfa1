/*
 * Stand-in for the web client service's history tab: a left-pane tab, read from its <historyTab>
 * element of the registry data file.
 */
package com.melreza.acs.web;

import org.w3c.dom.Element;

public class HistoryTabObject extends WebDisplayObject
{
   HistoryTabObject( Element element )
   {
      super( element );
   }
}

/*
 * Stand-in for the web client service: the console's registry of primary tabs, modules, items and
 * their tasks, summaries, properties and history sizes, and the summaries each user has chosen.
 * WebClientServiceFactory gives the implementation, which reads the registry data file.
 */
package com.melreza.acs.web;

import java.rmi.RemoteException;
import java.util.Hashtable;

public interface WebClientService
{
   /** The primary tabs, in display sequence order. */
   WebDisplayObject[] getPrimaryTabs();

   /** The modules of the named primary tab, in registry order; none for an unknown tab. */
   ModuleObject[] getModulesByPrimaryTabName( String primaryTabName );

   /** The item with the id from any browse tab, or null when there is none; a null id is refused. */
   ItemObject getItemById( String itemId ) throws WebServiceException, RemoteException;

   /** The number of history entries kept for the named primary tab; an unknown tab is refused. */
   int getMaxHistory( String primaryTabName ) throws WebServiceException, RemoteException;

   WebDisplayObject[] getSummaryList();

   WebDisplayObject[] getSummaryPages();

   /** The summary list entries and summary pages the user has chosen, in the chosen order. */
   HomeSummaryObject getUserSummaries( String username );

   /** Records the names of the summary list entries and summary pages the user has chosen. */
   void setUserSummaries( String username, String[] summaryList, String[] summaryPages );

   String getProperty( String key );

   Hashtable<String, String> getAllProperties();
}

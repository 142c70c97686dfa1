/*
 * Stand-in implementation of the web client service: reads the console registry from an XML data
 * file on the class path (webclient-registry.xml unless the setting webclient.registry.file names
 * another) and answers the lookups from it. The summaries each user chooses are kept in memory.
 */
package com.melreza.acs.web;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

final class WebClientRegistry implements WebClientService
{
   private final WebDisplayObject[] primaryTabs;
   private final Map<String, ModuleObject[]> modulesByTab = new HashMap<String, ModuleObject[]>();
   private final Map<String, Integer> historySizes = new HashMap<String, Integer>();
   private final Map<String, ItemObject> itemsById = new HashMap<String, ItemObject>();
   private final WebDisplayObject[] summaryList;
   private final WebDisplayObject[] summaryPages;
   private final Hashtable<String, String> properties = new Hashtable<String, String>();
   /** user name -> { chosen summary list names, chosen summary page names } */
   private final Map<String, String[][]> userSummaries = Collections.synchronizedMap( new HashMap<String, String[][]>() );

   private WebClientRegistry( Element root )
   {
      List<Element> tabs = WebDisplayObject.children( root, "primaryTab" );
      primaryTabs = new WebDisplayObject[tabs.size()];
      for ( int i = 0; i < primaryTabs.length; i++ )
      {
         Element tab = tabs.get( i );
         primaryTabs[i] = new WebDisplayObject( tab );
         String historySize = WebDisplayObject.attribute( tab, "historySize" );
         if ( historySize != null )
         {
            historySizes.put( primaryTabs[i].getName(), Integer.valueOf( historySize.trim() ) );
         }
         List<Element> moduleElements = WebDisplayObject.children( tab, "module" );
         ModuleObject[] modules = new ModuleObject[moduleElements.size()];
         for ( int j = 0; j < modules.length; j++ )
         {
            modules[j] = new ModuleObject( moduleElements.get( j ) );
            indexItems( modules[j].getBrowseTab() );
         }
         modulesByTab.put( primaryTabs[i].getName(), modules );
      }
      Arrays.sort( primaryTabs, new Comparator<WebDisplayObject>()
      {
         @Override
         public int compare( WebDisplayObject a, WebDisplayObject b )
         {
            return Integer.compare( a.getDisplaySequence(), b.getDisplaySequence() );
         }
      } );
      summaryList = displayObjects( WebDisplayObject.child( root, "summaryList" ) );
      summaryPages = displayObjects( WebDisplayObject.child( root, "summaryPages" ) );
      Element propertyList = WebDisplayObject.child( root, "properties" );
      if ( propertyList != null )
      {
         for ( Element property : WebDisplayObject.children( propertyList, "property" ) )
         {
            properties.put( property.getAttribute( "name" ), property.getAttribute( "value" ) );
         }
      }
   }

   /** Reads the registry from the class path resource. */
   static WebClientRegistry load( String resource ) throws WebServiceException
   {
      try ( InputStream in = WebClientRegistry.class.getResourceAsStream( "/" + resource ) )
      {
         if ( in == null )
         {
            throw new WebServiceException( "Web client registry not found on the class path: " + resource );
         }
         return new WebClientRegistry( DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in ).getDocumentElement() );
      }
      catch ( WebServiceException e )
      {
         throw e;
      }
      catch ( Exception e )
      {
         throw new WebServiceException( "Cannot read the web client registry " + resource + ": " + e, e );
      }
   }

   private void indexItems( BrowseTabObject browseTab )
   {
      if ( browseTab != null )
      {
         for ( GroupObject group : browseTab.getGroups() )
         {
            for ( ItemObject item : group.getItems() )
            {
               itemsById.put( item.getItemId(), item );
            }
         }
      }
   }

   private static WebDisplayObject[] displayObjects( Element list )
   {
      List<Element> entries = list == null ? Collections.<Element>emptyList() : WebDisplayObject.children( list, "summary" );
      WebDisplayObject[] objects = new WebDisplayObject[entries.size()];
      for ( int i = 0; i < objects.length; i++ )
      {
         objects[i] = new WebDisplayObject( entries.get( i ) );
      }
      return objects;
   }

   /** The entries with the names, in the order of the names; unknown names are skipped. */
   private static WebDisplayObject[] select( WebDisplayObject[] all, String[] names )
   {
      Map<String, WebDisplayObject> byName = new LinkedHashMap<String, WebDisplayObject>();
      for ( WebDisplayObject entry : all )
      {
         byName.put( entry.getName(), entry );
      }
      List<WebDisplayObject> chosen = new ArrayList<WebDisplayObject>();
      for ( String name : names )
      {
         WebDisplayObject entry = byName.get( name );
         if ( entry != null && !chosen.contains( entry ) )
         {
            chosen.add( entry );
         }
      }
      return chosen.toArray( new WebDisplayObject[chosen.size()] );
   }

   @Override
   public WebDisplayObject[] getPrimaryTabs()
   {
      return primaryTabs.clone();
   }

   @Override
   public ModuleObject[] getModulesByPrimaryTabName( String primaryTabName )
   {
      ModuleObject[] modules = modulesByTab.get( primaryTabName );
      return modules == null ? new ModuleObject[0] : modules.clone();
   }

   @Override
   public ItemObject getItemById( String itemId ) throws WebServiceException
   {
      if ( itemId == null )
      {
         throw new WebServiceException( "No item id given" );
      }
      return itemsById.get( itemId );
   }

   @Override
   public int getMaxHistory( String primaryTabName ) throws WebServiceException
   {
      Integer size = historySizes.get( primaryTabName );
      if ( size == null )
      {
         throw new WebServiceException( "No history size for primary tab " + primaryTabName );
      }
      return size.intValue();
   }

   @Override
   public WebDisplayObject[] getSummaryList()
   {
      return summaryList.clone();
   }

   @Override
   public WebDisplayObject[] getSummaryPages()
   {
      return summaryPages.clone();
   }

   @Override
   public HomeSummaryObject getUserSummaries( String username )
   {
      String[][] chosen = userSummaries.get( username );
      if ( chosen == null )
      {
         chosen = new String[][] { {}, {} };
      }
      return new HomeSummaryObject( select( summaryList, chosen[0] ), select( summaryPages, chosen[1] ) );
   }

   @Override
   public void setUserSummaries( String username, String[] summaryList, String[] summaryPages )
   {
      userSummaries.put( username, new String[][] {
         summaryList == null ? new String[0] : summaryList.clone(),
         summaryPages == null ? new String[0] : summaryPages.clone() } );
   }

   @Override
   public String getProperty( String key )
   {
      return properties.get( key );
   }

   @Override
   public Hashtable<String, String> getAllProperties()
   {
      return new Hashtable<String, String>( properties );
   }
}

/*
 * Stand-in for the web client service's display entry: the name, display name, description,
 * URL, help topic, display sequence and access roles of one registry entry, read from the
 * attributes of its element in the registry data file ("roles" holds role ids separated by
 * spaces). Primary tabs and summaries are plain display entries; the other registry objects
 * extend this one.
 */
package com.melreza.acs.web;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebDisplayObject
{
   private final String name;
   private final String displayName;
   private final String description;
   private final String url;
   private final String helpTopicId;
   private final int displaySequence;
   private final WebAccessRoleObject[] accessRoles;

   WebDisplayObject( Element element )
   {
      name = attribute( element, "name" );
      displayName = attribute( element, "displayName" );
      description = attribute( element, "description" );
      url = attribute( element, "url" );
      helpTopicId = attribute( element, "helpTopicId" );
      String sequence = attribute( element, "displaySequence" );
      displaySequence = sequence == null ? 0 : Integer.parseInt( sequence.trim() );
      String roles = attribute( element, "roles" );
      String[] roleIds = roles == null || roles.trim().length() == 0 ? new String[0] : roles.trim().split( "\\s+" );
      accessRoles = new WebAccessRoleObject[roleIds.length];
      for ( int i = 0; i < roleIds.length; i++ )
      {
         accessRoles[i] = new WebAccessRoleObject( roleIds[i] );
      }
   }

   public String getName()
   {
      return name;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public String getDescription()
   {
      return description;
   }

   public String getUrl()
   {
      return url;
   }

   public String getHelpTopicId()
   {
      return helpTopicId;
   }

   public int getDisplaySequence()
   {
      return displaySequence;
   }

   public WebAccessRoleObject[] getAccessRoles()
   {
      return accessRoles;
   }

   /** The attribute's value, or null when the element does not have it. */
   static String attribute( Element element, String attributeName )
   {
      return element.hasAttribute( attributeName ) ? element.getAttribute( attributeName ) : null;
   }

   /** The direct child elements with the tag name, in document order. */
   static List<Element> children( Element element, String tagName )
   {
      List<Element> found = new ArrayList<Element>();
      for ( Node node = element.getFirstChild(); node != null; node = node.getNextSibling() )
      {
         if ( node.getNodeType() == Node.ELEMENT_NODE && tagName.equals( node.getNodeName() ) )
         {
            found.add( (Element) node );
         }
      }
      return found;
   }

   /** The first direct child element with the tag name, or null. */
   static Element child( Element element, String tagName )
   {
      List<Element> found = children( element, tagName );
      return found.isEmpty() ? null : found.get( 0 );
   }
}

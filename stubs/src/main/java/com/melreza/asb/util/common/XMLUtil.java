/*
 * Stand-in for the platform's DOM helpers.
 */
package com.melreza.asb.util.common;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XMLUtil
{
   private XMLUtil()
   {
   }

   /** The element children of the element, in document order. */
   public static Node[] getChildElements( Element element )
   {
      List<Node> children = new ArrayList<Node>();
      NodeList nodes = element.getChildNodes();
      for ( int i = 0; i < nodes.getLength(); i++ )
      {
         if ( nodes.item( i ).getNodeType() == Node.ELEMENT_NODE )
         {
            children.add( nodes.item( i ) );
         }
      }
      return children.toArray( new Node[children.size()] );
   }

   /** The text content of the element. */
   public static String getElementContent( Element element )
   {
      return element.getTextContent();
   }
}

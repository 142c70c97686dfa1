/*
 * Stand-in for the platform's directory configuration: the user attributes and whether each can
 * be searched, from the list "user.attributes" (name:true|false, ...) in directory.properties.
 */
package com.melreza.acs.security.directory;

import java.util.List;

public class DirectoryConfiguration
{
   DirectoryConfiguration()
   {
   }

   /** Null when the data file lists no attributes. */
   public AttributeEditStatus[] getUserAttributesEditableStatus()
   {
      List<String> attributes = DirectoryService.list( "user.attributes" );
      if ( attributes.isEmpty() )
      {
         return null;
      }
      AttributeEditStatus[] status = new AttributeEditStatus[attributes.size()];
      for ( int i = 0; i < status.length; i++ )
      {
         String[] nameAndFlag = attributes.get( i ).split( "\\s*:\\s*" );
         status[i] = new AttributeEditStatus( nameAndFlag[0],
            nameAndFlag.length > 1 && Boolean.parseBoolean( nameAndFlag[1] ) );
      }
      return status;
   }
}

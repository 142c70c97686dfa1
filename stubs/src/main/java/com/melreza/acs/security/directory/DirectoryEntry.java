/*
 * Stand-in helper for the directory stand-ins: the attributes of a user or group by name, and
 * matching against a search template whose values may hold '*' wildcards.
 */
package com.melreza.acs.security.directory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

abstract class DirectoryEntry
{
   final Map<String, String> attributes = new HashMap<String, String>();

   /** Every attribute the template sets matches this entry's value (a missing value is ""). */
   boolean matches( DirectoryEntry template )
   {
      if ( template == null )
      {
         return true;
      }
      for ( Map.Entry<String, String> criterion : template.attributes.entrySet() )
      {
         if ( !matches( criterion.getValue(), attributes.get( criterion.getKey() ) ) )
         {
            return false;
         }
      }
      return true;
   }

   /** Case-insensitive match of the whole value; '*' stands for any text; a null pattern matches all. */
   static boolean matches( String pattern, String value )
   {
      if ( pattern == null )
      {
         return true;
      }
      StringBuilder regex = new StringBuilder();
      for ( String part : pattern.split( "\\*", -1 ) )
      {
         regex.append( regex.length() == 0 ? "" : ".*" ).append( Pattern.quote( part ) );
      }
      return Pattern.compile( regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL )
         .matcher( value == null ? "" : value ).matches();
   }
}

/*
 * Stand-in for the platform's message-bundle accessor (the platform's common classes are not
 * available here). Reads the java.util.ResourceBundle named after the bundle, in the package of
 * the subclass.
 */
package com.melreza.asb.util.format;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceAccessor
{
   private final ResourceBundle bundle;

   public ResourceAccessor( String bundleName )
   {
      ResourceBundle found = null;
      try
      {
         found = ResourceBundle.getBundle( getClass().getPackage().getName() + "." + bundleName,
            java.util.Locale.getDefault(), getClass().getClassLoader() );
      }
      catch ( MissingResourceException e )
      {
         // getValue answers the key itself when the bundle is missing
      }
      bundle = found;
   }

   /** The text under the key, or the key itself when there is none; never throws. */
   public String getValue( String key )
   {
      try
      {
         return bundle == null ? key : bundle.getString( key );
      }
      catch ( RuntimeException e )
      {
         return key;
      }
   }

   public TextResource getText( String key )
   {
      return new TextResource( key, getValue( key ) );
   }

   public ErrorMessage getError( String key, String category )
   {
      return new ErrorMessage( key, getValue( key ), category );
   }

   public InfoMessage getInfo( String key, String category )
   {
      return new InfoMessage( key, getValue( key ), category );
   }

   public DebugMessage getDebug( String key, String category )
   {
      return new DebugMessage( key, getValue( key ), category );
   }
}

/*
 * Stand-in for the platform's configuration properties: a system property first, then the
 * isf.properties file shipped beside the stand-ins.
 */
package com.melreza.asb.util.infrastructure;

import java.io.InputStream;
import java.util.Properties;

public final class ISFConfigProperties
{
   private static final Properties FILE = new Properties();

   static
   {
      try ( InputStream in = ISFConfigProperties.class.getResourceAsStream( "/isf.properties" ) )
      {
         if ( in != null )
         {
            FILE.load( in );
         }
      }
      catch ( java.io.IOException e )
      {
         // no file: system properties alone
      }
   }

   private ISFConfigProperties()
   {
   }

   public static String getProperty( String key )
   {
      return System.getProperty( key, FILE.getProperty( key ) );
   }

   public static String getProperty( String key, String defaultValue )
   {
      String value = getProperty( key );
      return value == null ? defaultValue : value;
   }
}

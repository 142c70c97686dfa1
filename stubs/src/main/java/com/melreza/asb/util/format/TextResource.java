/*
 * Stand-in for the platform's text resource: a text read from a bundle, formatted with
 * java.text.MessageFormat when arguments are given.
 */
package com.melreza.asb.util.format;

import java.text.MessageFormat;

public class TextResource
{
   private final String key;
   private final String text;

   public TextResource( String key, String text )
   {
      this.key = key;
      this.text = text;
   }

   public String getKey()
   {
      return key;
   }

   /** The text as written in the bundle. */
   public String getText()
   {
      return text;
   }

   /** The text with its {n} placeholders filled from the arguments. */
   public String getText( Object... args )
   {
      if ( args == null || args.length == 0 )
      {
         return text;
      }
      return MessageFormat.format( text, args );
   }

   public String toString()
   {
      return text;
   }
}

/*
 * Stand-in for the platform's info message: a bundle text tied to a logging category.
 */
package com.melreza.asb.util.format;

public class InfoMessage extends TextResource
{
   private final String category;

   public InfoMessage( String key, String text, String category )
   {
      super( key, text );
      this.category = category;
   }

   public String getCategory()
   {
      return category;
   }
}

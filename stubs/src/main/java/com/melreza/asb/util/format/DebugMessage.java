/*
 * Stand-in for the platform's debug message: a bundle text tied to a logging category.
 */
package com.melreza.asb.util.format;

public class DebugMessage extends TextResource
{
   private final String category;

   public DebugMessage( String key, String text, String category )
   {
      super( key, text );
      this.category = category;
   }

   public String getCategory()
   {
      return category;
   }
}

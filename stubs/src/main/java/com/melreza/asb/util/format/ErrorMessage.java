/*
 * Stand-in for the platform's error message: a bundle text tied to a logging category.
 */
package com.melreza.asb.util.format;

public class ErrorMessage extends TextResource
{
   private final String category;

   public ErrorMessage( String key, String text, String category )
   {
      super( key, text );
      this.category = category;
   }

   public String getCategory()
   {
      return category;
   }
}

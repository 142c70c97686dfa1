/*
 * Stand-in for the platform's language type.
 */
package com.melreza.asb.util.service;

import java.util.Locale;

public final class Language implements java.io.Serializable
{
   private static final long serialVersionUID = 1L;

   private final String code;

   private Language( String code )
   {
      this.code = code;
   }

   public static Language getLanguageForLocale( Locale locale )
   {
      return new Language( ( locale == null ? Locale.getDefault() : locale ).getLanguage() );
   }

   public String toString()
   {
      return code;
   }
}

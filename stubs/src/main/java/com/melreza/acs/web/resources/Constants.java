/*
 * Stand-in for the web client service's constants: the encoding for URL parameters and the
 * service's log category.
 */
package com.melreza.acs.web.resources;

public final class Constants
{
   public static final String URL_ENCODING_FORMAT = "UTF-8";

   public static final String WEB_LOG_CATEGORY = "com.melreza.acs.web";
}

/*
 * Stand-in for the web client service's checked exception: the registry cannot be read, or a
 * lookup asks for something the registry cannot answer.
 */
package com.melreza.acs.web;

import com.melreza.asb.util.common.SOAException;

public class WebServiceException extends SOAException
{
   private static final long serialVersionUID = 1L;

   public WebServiceException( String message )
   {
      super( message );
   }

   public WebServiceException( String message, Throwable cause )
   {
      super( message, cause );
   }
}

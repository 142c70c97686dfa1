/*
 * Stand-in for the application-server factory: the current server's redirection cookie name
 * (setting j2ee.redirection.cookie), expiring the single-sign-on cookies (setting j2ee.sso.cookies)
 * and invalidating the request's HTTP session.
 */
package com.ibm.is.isf.j2ee;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class J2EEFactory
{
   private static final Server CURRENT = new Server();

   private J2EEFactory()
   {
   }

   public static Server getCurrentServer()
   {
      return CURRENT;
   }

   public static final class Server
   {
      private Server()
      {
      }

      public String getRedirectionCookie()
      {
         return ISFConfigProperties.getProperty( "j2ee.redirection.cookie", "ASBReqURL" );
      }

      /** Expires each sign-on cookie at "/" and at the context path. */
      public void revokeSSOCookies( HttpServletRequest request, HttpServletResponse response )
         throws J2EEServerException
      {
         if ( response.isCommitted() )
         {
            throw new J2EEServerException( "The response is already committed; the sign-on cookies stay", null );
         }
         String names = ISFConfigProperties.getProperty( "j2ee.sso.cookies", "LtpaToken,LtpaToken2,JSESSIONID" );
         String contextPath = request.getContextPath();
         for ( String name : names.trim().split( "\\s*,\\s*" ) )
         {
            if ( name.length() == 0 )
            {
               continue;
            }
            expire( response, name, "/" );
            if ( contextPath != null && contextPath.length() > 0 )
            {
               expire( response, name, contextPath );
            }
         }
      }

      public void invalidCurrentHTTPSession( HttpServletRequest request, HttpServletResponse response )
         throws J2EEServerException
      {
         HttpSession session = request.getSession( false );
         try
         {
            if ( session != null )
            {
               session.invalidate();
            }
         }
         catch ( IllegalStateException e )
         {
            throw new J2EEServerException( "The HTTP session was already invalidated", e );
         }
      }

      private static void expire( HttpServletResponse response, String name, String path )
      {
         Cookie cookie = new Cookie( name, "" );
         cookie.setMaxAge( 0 );
         cookie.setPath( path );
         response.addCookie( cookie );
      }
   }
}

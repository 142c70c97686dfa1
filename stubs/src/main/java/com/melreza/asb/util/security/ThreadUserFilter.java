/*
 * Stand-in for what the application server does around each request: binds the container's
 * signed-in user and its sign-in (HTTP session) to the thread for the session stand-ins and, on
 * each new container login (a user not yet seen in this HTTP session), opens the ASB session of
 * that sign-in, as the server's login module would. List it first in web.xml.
 */
package com.melreza.asb.util.security;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class ThreadUserFilter implements Filter
{
   private static final String LOGGED_IN_USER = ThreadUserFilter.class.getName() + ".user";
   private static final String SIGN_IN = ThreadUserFilter.class.getName() + ".signIn";

   public void init( FilterConfig filterConfig )
   {
   }

   public void doFilter( ServletRequest request, ServletResponse response, FilterChain chain )
      throws IOException, ServletException
   {
      String user = ( (HttpServletRequest) request ).getRemoteUser();
      SessionRegistry.THREAD_USER.set( user );
      SessionRegistry.ROOT_LOGIN_EXCEPTION.remove();
      try
      {
         if ( user != null )
         {
            HttpSession httpSession = ( (HttpServletRequest) request ).getSession();
            if ( httpSession.getAttribute( SIGN_IN ) == null )
            {
               // kept as an attribute: the container may change the HTTP session's id
               httpSession.setAttribute( SIGN_IN, httpSession.getId() );
            }
            SessionRegistry.THREAD_SIGN_IN.set( (String) httpSession.getAttribute( SIGN_IN ) );
            if ( !user.equals( httpSession.getAttribute( LOGGED_IN_USER ) ) )
            {
               SessionRegistry.open( user, null );
               httpSession.setAttribute( LOGGED_IN_USER, user );
            }
         }
         chain.doFilter( request, response );
      }
      finally
      {
         SessionRegistry.THREAD_USER.remove();
         SessionRegistry.THREAD_SIGN_IN.remove();
         SessionRegistry.ROOT_LOGIN_EXCEPTION.remove();
      }
   }

   public void destroy()
   {
   }
}

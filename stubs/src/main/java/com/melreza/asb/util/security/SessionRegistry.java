/*
 * Stand-in for the platform's session store behind the authentication and session service
 * stand-ins: ASB sessions in memory, one current session per sign-in (HTTP session), so that each
 * sign-in of a user has its own. Calls that take no session act on the session of the sign-in that
 * ThreadUserFilter bound to this thread.
 */
package com.melreza.asb.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public final class SessionRegistry
{
   static final ThreadLocal<String> THREAD_USER = new ThreadLocal<String>();
   /** The key of the thread's sign-in (the id its HTTP session had when it signed in). */
   static final ThreadLocal<String> THREAD_SIGN_IN = new ThreadLocal<String>();
   static final ThreadLocal<Throwable> ROOT_LOGIN_EXCEPTION = new ThreadLocal<Throwable>();

   private static final Map<String, SessionObject> BY_ID = new ConcurrentHashMap<String, SessionObject>();
   private static final Map<String, SessionObject> BY_SIGN_IN = new ConcurrentHashMap<String, SessionObject>();
   /** The container's realm file (user: password, roles...), for logins that bring a password. */
   private static final Properties REALM = new Properties();

   static
   {
      try ( InputStream in = SessionRegistry.class.getResourceAsStream( "/realm.properties" ) )
      {
         if ( in != null )
         {
            REALM.load( in );
         }
      }
      catch ( IOException e )
      {
         // no realm file: only the container's logins (no password) succeed
      }
   }

   private SessionRegistry()
   {
   }

   /**
    * Logs in a user. Without a password the container has already
    * checked the thread's user: the live session of its sign-in is kept, else a new one opens. A
    * password is checked against the realm file and always opens a new session.
    */
   public static SessionObject login( String user, char[] password, SessionInfo info ) throws LoginException
   {
      ROOT_LOGIN_EXCEPTION.remove();
      try
      {
         String name = user;
         if ( name == null )
         {
            throw new FailedLoginException( "No user to log in" );
         }
         if ( password == null )
         {
            if ( !name.equals( THREAD_USER.get() ) )
            {
               throw new FailedLoginException( "User " + name + " has not signed in to the container" );
            }
            SessionObject current = threadSession();
            if ( current != null && current.isLive() )
            {
               current.info = info;
               current.lastAccess = System.currentTimeMillis();
               return current;
            }
         }
         else if ( !Arrays.equals( password, realmPassword( name ) ) )
         {
            throw new FailedLoginException( "Wrong user name or password for " + name );
         }
         return open( name, info );
      }
      catch ( LoginException e )
      {
         ROOT_LOGIN_EXCEPTION.set( e );
         throw e;
      }
   }

   /** Ends the current session of the thread's sign-in, if any. */
   public static void logout()
   {
      String signIn = THREAD_SIGN_IN.get();
      SessionObject session = signIn == null ? null : BY_SIGN_IN.remove( signIn );
      if ( session != null )
      {
         end( session );
      }
   }

   /** Refreshes the session of the thread's sign-in. */
   public static void touchSession() throws SessionExpiredException, LoginException
   {
      if ( THREAD_USER.get() == null )
      {
         throw new LoginException( "No signed-in user on this thread" );
      }
      live( threadSession() ).lastAccess = System.currentTimeMillis();
   }

   public static boolean isSessionValid()
   {
      SessionObject session = threadSession();
      return session != null && session.isLive();
   }

   /** The session of the thread's sign-in, null when there is none. */
   public static SessionObject getSession() throws SessionExpiredException
   {
      SessionObject session = threadSession();
      return session == null ? null : live( session );
   }

   public static Serializable getCachedObject( Serializable key ) throws SessionExpiredException
   {
      return live( threadSession() ).cache.get( key );
   }

   public static void putCachedObject( Serializable key, Serializable value ) throws SessionExpiredException
   {
      put( live( threadSession() ), key, value );
   }

   /** A new session for the user, replacing and ending the current one of the thread's sign-in. */
   static SessionObject open( String name, SessionInfo info )
   {
      SessionObject session = new SessionObject( name, info );
      BY_ID.put( session.getId().getId(), session );
      String signIn = THREAD_SIGN_IN.get();
      SessionObject previous = signIn == null ? null : BY_SIGN_IN.put( signIn, session );
      if ( previous != null )
      {
         end( previous );
      }
      return session;
   }

   /** The id of the thread's sign-in session when the user is the one signed in there. */
   static SessionId currentSessionId( String name )
   {
      SessionObject session = threadSession();
      return session == null || !session.getUserName().equals( name ) ? null : session.getId();
   }

   static SessionObject byId( SessionId id ) throws SessionExpiredException
   {
      return live( id == null ? null : BY_ID.get( id.getId() ) );
   }

   /** A null value removes the key. */
   static void put( SessionObject session, Serializable key, Serializable value )
   {
      if ( value == null )
      {
         session.cache.remove( key );
      }
      else
      {
         session.cache.put( key, value );
      }
   }

   private static SessionObject threadSession()
   {
      String signIn = THREAD_SIGN_IN.get();
      return signIn == null ? null : BY_SIGN_IN.get( signIn );
   }

   private static SessionObject live( SessionObject session ) throws SessionExpiredException
   {
      if ( session == null )
      {
         throw new SessionExpiredException( "No session" );
      }
      if ( !session.isLive() )
      {
         throw new SessionExpiredException( "Session " + session.getId() + " of " + session.getUserName()
            + ( session.loggedOut ? " was logged out" : " has expired" ) );
      }
      return session;
   }

   private static void end( SessionObject session )
   {
      session.loggedOut = true;
      BY_ID.remove( session.getId().getId() );
   }

   private static char[] realmPassword( String name )
   {
      String entry = REALM.getProperty( name );
      return entry == null ? null : entry.split( "," )[0].trim().toCharArray();
   }
}

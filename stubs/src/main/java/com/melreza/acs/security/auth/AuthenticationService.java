/*
 * Stand-in for the platform's authentication service interface; the stand-in implementation
 * (client.AuthenticationService) keeps the sessions in an in-memory registry.
 */
package com.melreza.acs.security.auth;

import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionObject;

import javax.security.auth.login.LoginException;

public interface AuthenticationService
{
   /** Opens (or, without a password, keeps) the session of the user; a null user is the thread's user. */
   SessionObject login( String user, char[] password, SessionInfo info ) throws LoginException;

   /** Ends the session of the thread's sign-in. */
   void logout();

   /** Refreshes the session of the thread's sign-in. */
   void touchSession() throws SessionExpiredException, LoginException;
}

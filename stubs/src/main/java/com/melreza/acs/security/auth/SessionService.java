/*
 * Stand-in for the platform's session service interface: the session of the thread's sign-in and
 * its cache of Serializable values (implemented by SessionServiceFactory over the in-memory
 * session registry).
 */
package com.melreza.acs.security.auth;

import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionObject;

import java.io.Serializable;
import java.rmi.RemoteException;

public interface SessionService
{
   /** False when the thread's sign-in has no session or it has expired or been logged out. */
   boolean isSessionValid() throws RemoteException;

   Serializable getCachedObject( Serializable key ) throws SessionExpiredException, RemoteException;

   /** A null value removes the key. */
   void putCachedObject( Serializable key, Serializable value ) throws SessionExpiredException, RemoteException;

   /** Null when the thread's sign-in has no session. */
   SessionObject getSession() throws SessionExpiredException;
}
